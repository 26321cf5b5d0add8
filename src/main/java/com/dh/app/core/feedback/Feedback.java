/*
 * Builds a PsOpinion feedback request from connection details, a free-text opinion and
 * per-category ratings. The constructor fills the metadata through buildReport and turns each
 * score into text with toRatingText. It tags each rating with its category's numeric value, then
 * sorts the ratings by that value. getRequest returns the filled request.
 */
package com.dh.app.core.feedback;

import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.socket.command.OpinionRating;
import com.dh.app.core.socket.command.PsOpinion;

import java.util.ArrayList;
import java.util.Map;

public class Feedback {

    private PsOpinion request = new PsOpinion();

    public Feedback(String proxy,
                    String lvsIP,
                    String playerIP,
                    String version,
                    String opinion,
                    Map<RatingType, Integer> ratings) {

        request.metaData = buildReport(proxy, lvsIP, playerIP, version);
        request.opinion = opinion;
        request.playerIp = playerIP;

        request.ratings = new ArrayList<>();

        // Map iteration order does not matter here, because the list is re-sorted right after.
        for (Map.Entry<RatingType, Integer> entry : ratings.entrySet()) {
            OpinionRating rating = new OpinionRating();
            rating.RateString = toRatingText(entry.getValue());
            rating.Reason = entry.getKey().getValue();
            request.ratings.add(rating);
        }

        // Sorts ascending by Reason, so UserFriendly (7) comes after NetworkSpeed (2) whatever
        // order the map gave.
        request.ratings = AppUtils.sortToList(request.ratings.toArray(new OpinionRating[0]), (r1, r2) -> {
            if (r1.Reason > r2.Reason) {
                return 1;
            } else if (r1.Reason < r2.Reason) {
                return -1;
            } else {
                return 0;
            }
        });
    }

    /**
     * Assembles six text lines; every line but the last ends with a newline.
     */
    private String buildReport(String proxy, String lvsServer, String player, String version) {
        String meta = "";
        meta += "Platform: Android App \n";
        meta += "OS: Android " + AppUtils.getOsVersion() + "\n";
        meta += "Device: " + AppUtils.getDeviceModel() + "\n";
        meta += "Version: " + version + "\n";
        meta += "Lobby server proxy: " + proxy + "\n";
        meta += "Last video stream: " + lvsServer;

        return meta;
    }

    public enum RatingType {
        VideoQuality(0),
        GameInterface(1),
        NetworkSpeed(2),
        SlotEffect(3),
        DealerProfession(4),
        /**
         * The values skip 5 and 6; this number, not the ordinal, goes into OpinionRating.Reason.
         */
        UserFriendly(7);

        int mValue;

        RatingType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public PsOpinion getRequest() {
        return request;
    }

    /**
     * Maps scores 1 to 5 to labels; 0 and any out-of-range score give the literal text "null", not
     * a null reference.
     */
    private String toRatingText(int rating) {
        switch (rating) {
            case 0:
                break;
            case 1:
                return "Very Poor";
            case 2:
                return "Poor";
            case 3:
                return "Fair";
            case 4:
                return "Good";
            case 5:
                return "Fantastic";
            default:
                break;
        }

        return "null";
    }
}
