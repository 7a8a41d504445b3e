/*
 * Registers the accepted message kinds with the WhiteParser singleton as a side effect of
 * constructing a Model. Most entries are MessageData number pairs. Two subtypes get anonymous
 * subclasses that return their own blacklist types. Three dedicated message classes are also
 * added. Each construction calls addData again for every entry.
 */
package com.pingan.im.core.whiteList;

import java.util.List;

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
        // Audio/video call messages (ConsultImManager hands them to the call code): the call
        // itself is stored and shown, its status changes are only received.
        WhiteParser.get().addData(new MessageData(5, 10069));
        WhiteParser.get().addData(new MessageData(5, 10091));
        for (int subType : new int[]{10070, 10092}) {
            // These two subtypes override getBlackListTypes with LIST_TYPE_UI_AND_DATABASE, while
            // the other pairs keep the MessageData default.
            WhiteParser.get().addData(new MessageData(5, subType) {
                @Override
                public List<Integer> getBlackListTypes() {
                    return WhiteParser.createBlackListTypes(WhiteListManager.LIST_TYPE_UI_AND_DATABASE);
                }
            });
        }

        WhiteParser.get().addData(new InquiryProcessMessage());
        WhiteParser.get().addData(new InquirySystemMessage());

        //AudioVideoMessage
        WhiteParser.get().addData(new AudioVideoMessage());
    }
}
