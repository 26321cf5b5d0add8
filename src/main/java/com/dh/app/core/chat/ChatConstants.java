/*
 * String keys and literal values for the chat classes; the fields are package-private, so only
 * code in com.dh.app.core.chat can use them.
 */
package com.dh.app.core.chat;

public class ChatConstants {

     static final String to = "to";
     static final String from = "from";
     static final String tips = "tips";
     static final String body = "body";
     static final String playerName = "playerName";
     static final String status = "status";
     static final String tipsAmount = "tipsAmount";
     static final String tipsAmountInCNY = "tipsAmountInCNY";
     static final String currencyType = "currencyType";
     static final String role = "role";
     static final String Operator = "Operator";
     static final String Dealer = "Dealer";
     static final String error = "error";
     static final String code = "code";
     static final String error_code_503 = "503";
     static final String adminCode = "__1024";
     /**
      * Matched as a substring, so connectGrp strips every occurrence from userJID, not only a
      * trailing one.
      */
     static final String dealerCode = "__1";
     static final String id = "id";
     static final String message = "message";
     static final String remove = "remove";
     static final String reason = "reason";
     static final String presence = "presence";
     static final String item = "item";
     static final String giftID = "giftID";
}
