/*
 * Maps the data for one problem form: subject choices, a set of problem type strings, the stored
 * problem's fields and its answers. SubjectBean carries the only mutable value here, an isclick
 * flag with a setter, so a list of subjects can track which one is chosen. Every other field has
 * only a getter and keeps its default unless filled by a mapper.
 */
package com.android.xyzn.bean;

import java.util.ArrayList;
import java.util.List;

public class PhotoInfoBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<SubjectBean> subject;
        private ProblemTypeBean problem_type;
        private ProbleminfoBean probleminfo;
        private ProblemAnswersBean problem_answers;

        public List<SubjectBean> getSubject() { return subject; }
        public ProblemTypeBean getProblem_type() { return problem_type; }
        public ProbleminfoBean getProbleminfo() { return probleminfo; }
        public ProblemAnswersBean getProblem_answers() { return problem_answers; }

        public static class SubjectBean {
            private String id;
            private String title;
            private boolean isclick;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public boolean isclick() { return isclick; }
            public void setIsclick(boolean isclick) { this.isclick = isclick; }
        }

        /**
         * One String per type key: select, text, judge, textarea and recall. The same key names
         * reappear as answer fields in ProblemAnswersBean, except recall.
         */
        public static class ProblemTypeBean {
            private String select;
            private String text;
            private String judge;
            private String textarea;
            private String recall;

            public String getSelect() { return select; }
            public String getText() { return text; }
            public String getJudge() { return judge; }
            public String getTextarea() { return textarea; }
            public String getRecall() { return recall; }
        }

        /**
         * subject_id and SubjectBean.id are both strings, so matching a problem to its subject is
         * a string comparison. Nothing here checks that the two match.
         */
        public static class ProbleminfoBean {
            private String subject_id;
            private String problem_type;
            private String problem_image;
            private String problem_desc;

            public String getSubject_id() { return subject_id; }
            public String getProblem_type() { return problem_type; }
            public String getProblem_image() { return problem_image; }
            public String getProblem_desc() { return problem_desc; }
        }

        /**
         * text is declared as ArrayList rather than List, so a mapper must build that concrete
         * type, and callers get a mutable list. textNum is a separate count read from the payload
         * and is not derived from text's size.
         */
        public static class ProblemAnswersBean {
            private List<String> select;
            private ArrayList<String> text;
            private int textNum;
            private String judge;
            private boolean have_images;
            private String images;
            private String textarea;

            public List<String> getSelect() { return select; }
            public ArrayList<String> getText() { return text; }
            public int getTextNum() { return textNum; }
            public String getJudge() { return judge; }
            public boolean isHave_images() { return have_images; }
            public String getImages() { return images; }
            public String getTextarea() { return textarea; }
        }
    }
}
