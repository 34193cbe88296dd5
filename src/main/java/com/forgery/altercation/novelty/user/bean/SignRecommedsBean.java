/*
 * Holds the nested RecommendAdBean, whose only field is a read-only title.
 */
package com.forgery.altercation.novelty.user.bean;

public class SignRecommedsBean {
    public static class RecommendAdBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
