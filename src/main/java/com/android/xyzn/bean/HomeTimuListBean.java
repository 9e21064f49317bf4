/*
 * Maps a response whose data object holds four int counters and a list of problem entries, each
 * entry with its own nested answers object. Every field has only a getter except can_review, so
 * values keep Java defaults (0, false, null) unless a field-based mapper fills them.
 */
package com.android.xyzn.bean;

import java.util.List;

public class HomeTimuListBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int one_review_interval_time;
        private int problem_created_num;
        private int problem_finish_num;
        private int problem_num;
        /**
         * Null, not empty, when the payload has no list key, so callers iterating it must check
         * first.
         */
        private List<ListBean> list;

        public int getOne_review_interval_time() { return one_review_interval_time; }
        public int getProblem_created_num() { return problem_created_num; }
        public int getProblem_finish_num() { return problem_finish_num; }
        public int getProblem_num() { return problem_num; }
        public List<ListBean> getList() { return list; }

        /**
         * One problem entry; problem_type and problem_typeStr are separate string keys, and
         * nothing here keeps them consistent.
         */
        public static class ListBean {
            private String id;
            private String problem_image;
            private String problem_remark;
            private String create_time;
            private int review_num;
            private String subjectSmallStr;
            private String problem_typeStr;
            private String problem_desc;
            private String problem_type;
            private boolean can_review;
            private String problem_answer;
            private ProblemAnswersBean problem_answers;

            public String getId() { return id; }
            public String getProblem_image() { return problem_image; }
            public String getProblem_remark() { return problem_remark; }
            public String getCreate_time() { return create_time; }
            public int getReview_num() { return review_num; }
            public String getSubjectSmallStr() { return subjectSmallStr; }
            public String getProblem_typeStr() { return problem_typeStr; }
            public String getProblem_desc() { return problem_desc; }
            public String getProblem_type() { return problem_type; }
            public boolean isCan_review() { return can_review; }
            /**
             * The one setter in the file, so a caller can change reviewability on an entry
             * locally; this class sends the change nowhere.
             */
            public void setCan_review(boolean can_review) { this.can_review = can_review; }
            public String getProblem_answer() { return problem_answer; }
            public ProblemAnswersBean getProblem_answers() { return problem_answers; }
        }

        /**
         * select is a list of strings while judge, textarea and images are single strings;
         * have_images and images are separate keys, so images may be null or empty whatever the
         * flag says.
         */
        public static class ProblemAnswersBean {
            private List<String> select;
            private String judge;
            private String textarea;
            private boolean have_images;
            private String images;

            public List<String> getSelect() { return select; }
            public String getJudge() { return judge; }
            public String getTextarea() { return textarea; }
            public boolean isHave_images() { return have_images; }
            public String getImages() { return images; }
        }
    }
}
