/*
 * Models a nested record tree: a top-level holder with status code, sign and sjc strings wraps a
 * Content, whose Data carries a banner string and a list of Teacher entries, each of which owns a
 * list of Child entries. Every field is public and the only setter is Teacher.setChild, so values
 * go in by writing the fields directly. Each nested class is a non-static inner class, so creating
 * a Content, Data, Teacher or Child needs an instance of the class around it, as in outer.new
 * Content().
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class ClassifyTeacher {
    public String statusCode;
    public String sign;
    public String sjc;
    public Content content;

    public String getStatusCode() {
        return statusCode;
    }

    public String getSign() {
        return sign;
    }

    public String getSjc() {
        return sjc;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Inner rather than static, so every Content keeps a hidden reference to the ClassifyTeacher
     * that created it.
     */
    public class Content {
        public Data data;
        public String msg;
        /**
         * Status is an int here, while Child keeps its own status as a double.
         */
        public int status;

        public Data getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public class Data {
            public String banner;
            public List<Teacher> teacher;

            public String getBanner() {
                return banner;
            }

            public List<Teacher> getTeacher() {
                return teacher;
            }

            /**
             * Each Teacher groups its Child entries; the child list stays null until it is
             * assigned, so code that iterates it must check first.
             */
            public class Teacher {
                public String id;
                public String name;
                public List<Child> child;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<Child> getChild() {
                    return child;
                }

                /**
                 * The only setter in the whole tree; it stores the given list itself, so later
                 * changes to that list show through getChild.
                 */
                public void setChild(List<Child> child) {
                    this.child = child;
                }

                public class Child {
                    public String id;
                    public String subject_ids;
                    public String education_id;
                    public String worktime_id;
                    public String name;
                    public String des;
                    public String image;
                    public String content;
                    public String create_time;
                    /**
                     * The four numeric fields are doubles, so a whole value such as 3 is held and
                     * returned as 3.0; cast it before using it as an index or an id.
                     */
                    public double status;
                    public double auth_user_id;
                    public double sorting;
                    public double viewcount;

                    public String getId() {
                        return id;
                    }

                    public String getSubject_ids() {
                        return subject_ids;
                    }

                    public String getEducation_id() {
                        return education_id;
                    }

                    public String getWorktime_id() {
                        return worktime_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getDes() {
                        return des;
                    }

                    public String getImage() {
                        return image;
                    }

                    public String getContent() {
                        return content;
                    }

                    public String getCreate_time() {
                        return create_time;
                    }

                    public double getStatus() {
                        return status;
                    }

                    public double getAuth_user_id() {
                        return auth_user_id;
                    }

                    public double getSorting() {
                        return sorting;
                    }

                    public double getViewcount() {
                        return viewcount;
                    }
                }
            }
        }
    }
}
