package com.pingan.im.core.whiteList;

/**
 * Each construction passes the fixed list of message types to WhiteParser.get() again.
 */
class Model {
    Model(){
        createData();
    }

    private void createData(){
        WhiteParser.get().addData(new MessageData(2, 1));
        WhiteParser.get().addData(new MessageData(2, 2));
        WhiteParser.get().addData(new MessageData(2, 3));
        WhiteParser.get().addData(new MessageData(2, 90003));
        WhiteParser.get().addData(new MessageData(2, 90004));
        WhiteParser.get().addData(new MessageData(2, 90005));

        WhiteParser.get().addData(new MessageData(4, 1));
        WhiteParser.get().addData(new MessageData(4, 3));

        WhiteParser.get().addData(new MessageData(5, 18100));
        WhiteParser.get().addData(new MessageData(5, 66000));
        WhiteParser.get().addData(new MessageData(5, 90009));

        // These types are registered as whole objects rather than as numeric pairs.
        WhiteParser.get().addData(new InquiryProcessMessage());
        WhiteParser.get().addData(new InquirySystemMessage());

        //AudioVideoMessage
        WhiteParser.get().addData(new AudioVideoMessage());
    }
}
