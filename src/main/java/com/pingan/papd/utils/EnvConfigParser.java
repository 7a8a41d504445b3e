/*
 * Builds an EnvConfig from an XML stream read as UTF-8 with Android's pull parser. It walks the
 * events up to END_DOCUMENT. For each start tag whose name matches a known key, it advances one
 * event and hands that event's text to the matching setter, so any https conversion happens inside
 * EnvConfig. Tag names are matched case-sensitively, nesting is ignored, unknown tags are skipped
 * and a repeated tag overwrites the earlier value. Parse errors and number-format errors propagate
 * to the caller.
 */
package com.pingan.papd.utils;

import android.util.Xml;

import com.ixrovo.hm.sdk.android.util.DomainUtils;
import com.pingan.papd.entity.EnvConfig;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class EnvConfigParser {
    public EnvConfig parse(InputStream is) throws Exception {
        EnvConfig envConfig = new EnvConfig();

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("imEnvIndex")) {
                        parser.next();
                        // After next(), the parser sits on the event following the start tag. For
                        // <imEnvIndex>2</imEnvIndex> that is the text "2", which gives 2. An empty
                        // element lands on END_TAG, where getText() is null, and any non-digit
                        // text such as " 2 " also makes parseInt throw, which aborts the whole
                        // parse.
                        envConfig.setImEnvIndex(Integer.parseInt(parser.getText()));
                    } else if (parser.getName().equals("logUrl")) {
                        parser.next();
                        // For an empty element, getText() here returns null, so the setter
                        // receives null.
                        envConfig.setLogUrl(parser.getText());
                    } else if (parser.getName().equals("apiUrl")) {
                        parser.next();
                        envConfig.setApiUrl(parser.getText());
                    } else if (parser.getName().equals("publicImageUrl")) {
                        parser.next();
                        envConfig.setPublicImageUrl(parser.getText());
                    } else if (parser.getName().equals("privateImageUrl")) {
                        parser.next();
                        envConfig.setPrivateImageUrl(parser.getText());
                    } else if (parser.getName().equals("publicUploadUrl")) {
                        parser.next();
                        envConfig.setPublicUploadUrl(parser.getText());
                    } else if (parser.getName().equals("privateUploadUrl")) {
                        parser.next();
                        envConfig.setPrivateUploadUrl(parser.getText());
                    } else if (parser.getName().equals("appId")) {
                        parser.next();
                        envConfig.setAppId(parser.getText());
                    } else if (parser.getName().equals("dcUrl")) {
                        parser.next();
                        envConfig.setDCUrl(parser.getText());
                    } else if (parser.getName().equals("crashLogUrl")) {
                        parser.next();
                        envConfig.setCrashLogUrl(parser.getText());
                    } else if (parser.getName().equals("domainid")) {
                        parser.next();
                        envConfig.setDomainId(parser.getText());
                    } else if (parser.getName().equals("publicKey")) {
                        parser.next();
                        envConfig.setPublicKey(parser.getText());
                    } else if (parser.getName().equals("myDoctorFriendUrl")) {
                        parser.next();
                        envConfig.setMyDoctorFriendUrl(parser.getText());
                    } else if (parser.getName().equals("myDoctorCardUrl")) {
                        parser.next();
                        envConfig.setMyDoctorCardUrl(parser.getText());
                    } else if (parser.getName().equals("myDoctorInsuranceUrl")) {
                        parser.next();
                        envConfig.setMyDoctorInsuranceUrl(parser.getText());
                    } else if (parser.getName().equals("myDoctorSubsidyUrl")) {
                        parser.next();
                        envConfig.setMyDoctorSubsidyUrl(parser.getText());
                    } else if(parser.getName().equals("myDoctorInviteUrl")) {
                        parser.next();
                        envConfig.setMyDoctorInviteUrl(parser.getText());
                    } else if(parser.getName().equals("myInviteRecordUrl")) {
                        parser.next();
                        // The XML tag is myInviteRecordUrl, while the setter keeps its own
                        // spelling.
                        envConfig.setMyInviteReocrdUrl(parser.getText());
                    } else if(parser.getName().equals("myInviteRewardUrl")) {
                        parser.next();
                        envConfig.setMyInviteRewardUrl(parser.getText());
                    }else if (parser.getName().equals("defaultDomain")) {
                        parser.next();
                        String defaultDomain = parser.getText();
                        envConfig.setDefaultDomain(defaultDomain);
                        // The value also goes to the static DomainUtils default, so parsing
                        // changes that global even if the returned EnvConfig is discarded.
                        DomainUtils.setDefaultDomain(defaultDomain);
                    }else if ("doctorPlusUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setPlusUrl(parser.getText());
                    }else if("myServerUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setMyServerUrl(parser.getText());
                    }else if("aiUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setAiUrl(parser.getText());
                    }else if("doctorListUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setDoctorListUrl(parser.getText());
                    }else if("qrCode".equals(parser.getName())){
                        parser.next();
                        envConfig.setQRCodeUrl(parser.getText());
                    } else if("patientFileUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setPatientFileUrl(parser.getText());
                    }else if("doctorGroup".equals(parser.getName())){
                        parser.next();
                        envConfig.setDoctorGroupUrl(parser.getText());
                    }else if("xmppServerUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setXmppServerUrl(parser.getText());
                    }else if("xmppChatDomain".equals(parser.getName())){
                        parser.next();
                        envConfig.setXmppChatDomain(parser.getText());
                    }else if("departmentUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setDepartmentUrl(parser.getText());
                    }else if("apmUrl".equals(parser.getName())){
                        parser.next();
                        envConfig.setApmUrl(parser.getText());
                    }
                    // Only START_TAG is handled; every other event type goes straight to the
                    // advance below.
                    break;
            }
            // This advance runs after the inner next() of a matched tag. Normally it steps over
            // that tag's END_TAG, so values must be plain text elements. If a matched tag is
            // followed directly by a child start tag, that child is passed over here and never
            // examined.
            eventType = parser.next();
        }
        // Fields whose tags never appeared keep their defaults: null for strings and 0 for
        // imEnvIndex.
        return envConfig;
    }
}
