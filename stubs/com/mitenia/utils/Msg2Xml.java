// Stand-in for the chat SDK's message writer (com.mitenia): the goods and ERP messages of a session
// as XML.
package com.mitenia.utils;

public class Msg2Xml {
    private static final Msg2Xml INSTANCE = new Msg2Xml();

    public static Msg2Xml getInstance() {
        return INSTANCE;
    }

    public String setItemMsg(String msgid, String goodsUrl) {
        return "<msg msgid=\"" + escape(msgid) + "\" type=\"5\" subtype=\"item\"><url>" + escape(goodsUrl) + "</url></msg>";
    }

    public String setERPMsg(String msgid, String erpParam) {
        return "<msg msgid=\"" + escape(msgid) + "\" type=\"5\" subtype=\"erp\"><erp>" + escape(erpParam) + "</erp></msg>";
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
