/*
 * Models a paged result as three nested levels. At the top are a status code and a Content;
 * Content holds its own status and a Data page; Data holds paging counters and a list of entries.
 * Every field is public and also has a setter and getter, so the tree can be filled either way. It
 * is read by walking getContent(), getData() and getList() in that order, and each of these
 * returns null until it is set. All values, counters included, are strings, so any paging
 * arithmetic needs parsing by the caller.
 */
package com.valledex.ice.fadasikao.bean;

public class QuestionHistory {
    public String statusCode;
    /**
     * content is null until set, so calling getContent().getData() on an object that was never
     * filled throws NullPointerException.
     */
    public Content content;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Content is static, so it can be created without an outer QuestionHistory instance.
     */
    public static class Content {
        public Data data;
        /**
         * This status belongs to Content and is separate from both the outer statusCode and the
         * per-entry status in List.
         */
        public String status;

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        /**
         * Data holds one page. totalCount, numPerPage, currentPage and totalPage are kept as
         * strings exactly as set. Nothing here checks that the list size matches numPerPage or
         * that currentPage lies within totalPage.
         */
        public static class Data {
            public String totalCount;
            public String numPerPage;
            public String currentPage;
            public String totalPage;
            /**
             * Inside Data, the simple name List means the nested class declared below, which
             * shadows java.util.List. The collection type must therefore be written fully
             * qualified: a bare List<List> would not compile, because the nested List takes no
             * type parameters.
             */
            public java.util.List<List> list;

            public void setTotalCount(String totalCount) {
                this.totalCount = totalCount;
            }

            public void setTotalPage(String totalPage) {
                this.totalPage = totalPage;
            }

            public void setCurrentPage(String currentPage) {
                this.currentPage = currentPage;
            }

            public void setNumPerPage(String numPerPage) {
                this.numPerPage = numPerPage;
            }

            public String getTotalCount() {
                return totalCount;
            }

            public String getNumPerPage() {
                return numPerPage;
            }

            public String getCurrentPage() {
                return currentPage;
            }

            public String getTotalPage() {
                return totalPage;
            }

            /**
             * Stores the given list itself, so later changes made through that reference show up
             * in getList().
             */
            public void setList(java.util.List<List> list) {
                this.list = list;
            }

            public java.util.List<List> getList() {
                return list;
            }

            /**
             * Each List object is one history entry, and the name refers to this nested class, not
             * the collection interface. All nineteen fields are strings, including the ids, flags
             * such as is_ok and is_value, and create_time, which is kept as given with no date
             * parsing.
             */
            public static class List {
                public String userbase_id;
                public String subject_name;
                public String subject_id;
                /**
                 * examtype and examtype_name are separate fields, as is each id and name pair such
                 * as subject_id and subject_name; nothing keeps a pair consistent.
                 */
                public String class_type;
                public String current_no;
                public String id;
                public String content;
                public String knowledge_name;
                /**
                 * status here is per entry and is independent of Content.status.
                 */
                public String status;
                public String exam_id;
                public String section_name;
                public String examtype_name;
                public String knowledge_id;
                public String is_ok;
                public String is_value;
                public String section_id;
                public String create_time;
                public String title;
                public String examtype;

                public String getClass_type() {
                    return class_type;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getCurrent_no() {
                    return current_no;
                }

                public String getExam_id() {
                    return exam_id;
                }

                public String getExamtype() {
                    return examtype;
                }

                public String getExamtype_name() {
                    return examtype_name;
                }

                public String getId() {
                    return id;
                }

                public String getIs_ok() {
                    return is_ok;
                }

                public String getIs_value() {
                    return is_value;
                }

                public String getKnowledge_id() {
                    return knowledge_id;
                }

                public String getKnowledge_name() {
                    return knowledge_name;
                }

                public String getSection_id() {
                    return section_id;
                }

                public String getSection_name() {
                    return section_name;
                }

                public String getStatus() {
                    return status;
                }

                public String getSubject_id() {
                    return subject_id;
                }

                public String getSubject_name() {
                    return subject_name;
                }

                public String getTitle() {
                    return title;
                }

                public String getUserbase_id() {
                    return userbase_id;
                }

                public void setClass_type(String class_type) {
                    this.class_type = class_type;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setCurrent_no(String current_no) {
                    this.current_no = current_no;
                }

                public void setExam_id(String exam_id) {
                    this.exam_id = exam_id;
                }

                public void setExamtype(String examtype) {
                    this.examtype = examtype;
                }

                public void setExamtype_name(String examtype_name) {
                    this.examtype_name = examtype_name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIs_ok(String is_ok) {
                    this.is_ok = is_ok;
                }

                public void setIs_value(String is_value) {
                    this.is_value = is_value;
                }

                public void setKnowledge_id(String knowledge_id) {
                    this.knowledge_id = knowledge_id;
                }

                public void setKnowledge_name(String knowledge_name) {
                    this.knowledge_name = knowledge_name;
                }

                public void setSection_id(String section_id) {
                    this.section_id = section_id;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setSubject_id(String subject_id) {
                    this.subject_id = subject_id;
                }

                public void setSubject_name(String subject_name) {
                    this.subject_name = subject_name;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUserbase_id(String userbase_id) {
                    this.userbase_id = userbase_id;
                }
            }
        }
    }
}
