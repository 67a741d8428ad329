/*
 * Serializable data holder for one quiz question, filled from the backend's answer; the fields are
 * public and the getters only return them.
 */
package app.ads;

import java.io.Serializable;
import java.util.List;

/**
 * One quiz question as the backend hands it out, with the player's progress and balance. reward is
 * set when fetching the question paid something; withdrawInfo once done reaches total.
 */
public class QuestionEntity implements Serializable {
    /**
     * The question's id is an int, while answer ids are strings.
     */
    public int id;
    public String questionKey;
    public String title;
    public String imageUrl;
    public List<Answer> answers;
    public int total;
    public int done;
    public long coin;
    public double amount;
    public String tips;
    public Reward reward;
    public WithdrawInfo withdrawInfo;

    /**
     * The nested classes are Serializable too; otherwise serializing the entity would fail with
     * NotSerializableException.
     */
    public static class Answer implements Serializable {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Both amounts are whole numbers.
     */
    public static class Reward implements Serializable {
        public int cash;
        public int coin;
    }

    /**
     * Texts of the withdraw prompt, plus a type given as a string.
     */
    public static class WithdrawInfo implements Serializable {
        public String type;
        public String title;
        public String desc;
        public String bnt_text;
    }

    public int getId() {
        return id;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public int getTotal() {
        return total;
    }

    public int getDone() {
        return done;
    }

    public long getCoin() {
        return coin;
    }

    public double getAmount() {
        return amount;
    }

    public String getTips() {
        return tips;
    }

    public Reward getReward() {
        return reward;
    }

    public WithdrawInfo getWithdrawInfo() {
        return withdrawInfo;
    }
}
