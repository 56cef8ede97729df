// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): keeps the @-mentions of a message input. A
// member picked for an "@" (the picker's result, see onActivityResult) is written after that "@" as
// "name " and remembered until its text is edited; getAitRoomMember lists the accounts mentioned.
package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitManager {
    /** Request code of the member picker; its result carries the two extras below. */
    public static final int REQUEST_CODE = 0x10;
    public static final String RESULT_DATA_ACCOUNT = "account";
    public static final String RESULT_DATA_NAME = "name";

    private AitTextChangeListener listener;

    /** Mentions in text order: the account and where its "name " sits in the text. */
    private final List<Mention> mentions = new ArrayList<>();
    /** Where the last "@" was typed, -1 when none is waiting for a member. */
    private int aitIndex = -1;
    private int textLength;

    /** tid: the team whose members can be mentioned, null outside teams; robot: unused here. */
    public AitManager(Context context, String tid, boolean robot) {
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Accounts mentioned in the text, comma-separated; "" when none. */
    public String getAitRoomMember() {
        List<String> accounts = new ArrayList<>();
        for (Mention mention : mentions) {
            if (!accounts.contains(mention.account)) {
                accounts.add(mention.account);
            }
        }
        return TextUtils.join(",", accounts);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String account = data.getStringExtra(RESULT_DATA_ACCOUNT);
        String name = data.getStringExtra(RESULT_DATA_NAME);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            return;
        }
        String content = name + " ";
        int start = aitIndex >= 0 ? aitIndex + 1 : textLength;
        aitIndex = -1;
        if (listener != null) {
            // The text watcher sees this insertion and moves the later mentions.
            listener.onTextAdd(content, start, content.length());
        }
        mentions.add(new Mention(account, start, content.length()));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** count characters at start replaced before ones: mentions touched are dropped, later ones move. */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Iterator<Mention> it = mentions.iterator();
        while (it.hasNext()) {
            Mention mention = it.next();
            int end = mention.start + mention.length;
            if (start >= end) {
                continue;
            }
            if (start + before <= mention.start) {
                mention.start += count - before;
            } else {
                it.remove();
            }
        }
        aitIndex = -1;
        if (count == 1 && before == 0 && s.charAt(start) == '@') {
            aitIndex = start;
        }
    }

    public void afterTextChanged(Editable s) {
        textLength = s.length();
    }

    private static class Mention {
        final String account;
        int start;
        final int length;

        Mention(String account, int start, int length) {
            this.account = account;
            this.start = start;
            this.length = length;
        }
    }
}
