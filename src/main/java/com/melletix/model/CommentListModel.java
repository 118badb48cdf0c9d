/*
 * Holds a list of comments as plain mutable beans: the outer object carries a message, an int
 * status and a list of DataBean entries; each DataBean carries one comment with its ids and a
 * nested UserDetailsBean, which in turn nests a MemeDtoBean. Every class has only the implicit
 * no-argument constructor and one getter and setter per field, with no validation, so a fresh
 * instance has null references, 0 for ints and false for the boolean until the setters run.
 * Getters return the stored references themselves, so changes made through them show up in this
 * model.
 */
package com.melletix.model;

import java.util.List;

public class CommentListModel {

    private String message;
    private int status;
    /**
     * getData returns this same list, not a copy, so adding or removing entries through it changes
     * the model; it stays null until setData runs, so callers must check before iterating.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * setData stores the caller's list reference as is, so later changes the caller makes to that
     * list appear in this model.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be made without a CommentListModel, e.g. new
     * CommentListModel.DataBean().
     */
    public static class DataBean {

        private String comment;
        /**
         * id, postid and userid are three independent ints; nothing here checks what they refer
         * to, and each reads 0 until set.
         */
        private int id;
        private String imgpath;
        private int postid;
        /**
         * Nothing links this to userid: setUserid leaves userDetails.getId() unchanged and vice
         * versa, and the reference is null until setUserDetails runs.
         */
        private UserDetailsBean userDetails;
        private int userid;

        public String getComment() {
            return comment;
        }

        public int getId() {
            return id;
        }

        public String getImgpath() {
            return imgpath;
        }

        public int getPostid() {
            return postid;
        }

        public UserDetailsBean getUserDetails() {
            return userDetails;
        }

        public int getUserid() {
            return userid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setPostid(int postid) {
            this.postid = postid;
        }

        public void setUserDetails(UserDetailsBean userDetails) {
            this.userDetails = userDetails;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        /**
         * Describes the user attached to one comment; like DataBean it is static and has no
         * constructor logic, so every field starts at its default.
         */
        public static class UserDetailsBean {

            /**
             * Read through isActive, the usual bean naming for booleans; it reads false until
             * setActive(true) is called.
             */
            private boolean active;
            /**
             * Fields typed Object, such as this one, accept any value through their setters;
             * readers get an Object back and must check its runtime type with instanceof before
             * casting, since a wrong cast throws ClassCastException.
             */
            private Object backimgBase64String;
            private String backimgpath;
            private String biodesc;
            private Object devicetoken;
            private Object devicetype;
            private String dob;
            private String email;
            /**
             * followerCount, followingCount and postCount are Object rather than int, so unlike
             * the int fields they can be null; no arithmetic is possible on them without a check
             * and a cast first.
             */
            private Object followerCount;
            private Object followingCount;
            /**
             * This id belongs to the user bean and is independent of DataBean's id and userid.
             */
            private int id;
            /**
             * Third level of nesting: reaching a meme name takes
             * getData().get(i).getUserDetails().getMemeDto().getName(), and any null link on that
             * chain throws NullPointerException.
             */
            private MemeDtoBean memeDto;
            private String name;
            private String password;
            private Object postCount;
            private Object profileimgBase64String;
            private String profileimgpath;
            /**
             * The three social link and description pairs are numbered fields rather than a list,
             * so adding a fourth means a new field with its own getter and setter.
             */
            private Object social_link1;
            private Object social_link1_desc;
            private Object social_link2;
            private Object social_link2_desc;
            private Object social_link3;
            private Object social_link3_desc;
            private String username;
            private String usertoken;

            public boolean isActive() {
                return active;
            }

            public Object getBackimgBase64String() {
                return backimgBase64String;
            }

            public String getBackimgpath() {
                return backimgpath;
            }

            public String getBiodesc() {
                return biodesc;
            }

            public Object getDevicetoken() {
                return devicetoken;
            }

            public Object getDevicetype() {
                return devicetype;
            }

            public String getDob() {
                return dob;
            }

            public String getEmail() {
                return email;
            }

            public Object getFollowerCount() {
                return followerCount;
            }

            public Object getFollowingCount() {
                return followingCount;
            }

            public int getId() {
                return id;
            }

            public MemeDtoBean getMemeDto() {
                return memeDto;
            }

            public String getName() {
                return name;
            }

            public String getPassword() {
                return password;
            }

            public Object getPostCount() {
                return postCount;
            }

            public Object getProfileimgBase64String() {
                return profileimgBase64String;
            }

            public String getProfileimgpath() {
                return profileimgpath;
            }

            public Object getSocial_link1() {
                return social_link1;
            }

            public Object getSocial_link1_desc() {
                return social_link1_desc;
            }

            public Object getSocial_link2() {
                return social_link2;
            }

            public Object getSocial_link2_desc() {
                return social_link2_desc;
            }

            public Object getSocial_link3() {
                return social_link3;
            }

            public Object getSocial_link3_desc() {
                return social_link3_desc;
            }

            public String getUsername() {
                return username;
            }

            public String getUsertoken() {
                return usertoken;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public void setBackimgBase64String(Object backimgBase64String) {
                this.backimgBase64String = backimgBase64String;
            }

            public void setBackimgpath(String backimgpath) {
                this.backimgpath = backimgpath;
            }

            public void setBiodesc(String biodesc) {
                this.biodesc = biodesc;
            }

            public void setDevicetoken(Object devicetoken) {
                this.devicetoken = devicetoken;
            }

            public void setDevicetype(Object devicetype) {
                this.devicetype = devicetype;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFollowerCount(Object followerCount) {
                this.followerCount = followerCount;
            }

            public void setFollowingCount(Object followingCount) {
                this.followingCount = followingCount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMemeDto(MemeDtoBean memeDto) {
                this.memeDto = memeDto;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPostCount(Object postCount) {
                this.postCount = postCount;
            }

            public void setProfileimgBase64String(Object profileimgBase64String) {
                this.profileimgBase64String = profileimgBase64String;
            }

            public void setProfileimgpath(String profileimgpath) {
                this.profileimgpath = profileimgpath;
            }

            public void setSocial_link1(Object social_link1) {
                this.social_link1 = social_link1;
            }

            public void setSocial_link1_desc(Object social_link1_desc) {
                this.social_link1_desc = social_link1_desc;
            }

            public void setSocial_link2(Object social_link2) {
                this.social_link2 = social_link2;
            }

            public void setSocial_link2_desc(Object social_link2_desc) {
                this.social_link2_desc = social_link2_desc;
            }

            public void setSocial_link3(Object social_link3) {
                this.social_link3 = social_link3;
            }

            public void setSocial_link3_desc(Object social_link3_desc) {
                this.social_link3_desc = social_link3_desc;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUsertoken(String usertoken) {
                this.usertoken = usertoken;
            }

            /**
             * Static nested class holding its own id, name and two path strings; its id is
             * separate from both the user and the comment ids.
             */
            public static class MemeDtoBean {

                private String backPath;
                private int id;
                private String name;
                private String profilePath;

                public String getBackPath() {
                    return backPath;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getProfilePath() {
                    return profilePath;
                }

                public void setBackPath(String backPath) {
                    this.backPath = backPath;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProfilePath(String profilePath) {
                    this.profilePath = profilePath;
                }
            }
        }
    }
}
