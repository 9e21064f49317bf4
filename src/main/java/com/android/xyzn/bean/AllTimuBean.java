/*
 * Holds one page of question records. data carries an isNext flag and a list of ListBean entries,
 * each with text fields, a review count and a ProblemAnswersBean of answer parts. Only getters
 * exist, so every value comes from whatever fills the private fields.
 */
package com.android.xyzn.bean;

import java.util.List;

public class AllTimuBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean isNext;
        private List<ListBean> list;

        public boolean isNext() { return isNext; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String problem_image;
            private String problem_remark;
            private String create_time;
            /**
             * A primitive int, so it reads 0 rather than null when unset.
             */
            private int review_num;
            private String subjectSmallStr;
            private String problem_typeStr;
            private String problem_desc;
            private String problem_type;
            private String problem_answer;
            /**
             * Its type is the sibling DataBean.ProblemAnswersBean, not a class nested inside
             * ListBean.
             */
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
            public String getProblem_answer() { return problem_answer; }
            public ProblemAnswersBean getProblem_answers() { return problem_answers; }
        }

        public static class ProblemAnswersBean {
            /**
             * select is a list of strings, while judge, textarea and images are single strings.
             */
            private List<String> select;
            private String judge;
            private String textarea;
            /**
             * Primitive, so it reads false when unset, whatever images holds.
             */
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
