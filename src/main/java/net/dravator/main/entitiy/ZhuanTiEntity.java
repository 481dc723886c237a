/*
 * A topic reply nested one static class per level. At the top are status, msg and a DataBean.
 * DataBean holds the topic's title, source, image and themes. Each ThemeDataBean holds a title and
 * its ContentListBean articles with publish date, title, source and image. Every level has getters
 * only, and any list may be null if the reply leaves it out.
 */
package net.dravator.main.entitiy;

import java.util.List;

public class ZhuanTiEntity {
    private int status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested classes can be created without an outer ZhuanTiEntity, so each level can be
     * built on its own.
     */
    public static class DataBean {
        private String title;
        private String source;
        private String imgUrl;
        private List<ThemeDataBean> themeData;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<ThemeDataBean> getThemeData() {
            return themeData;
        }

        public static class ThemeDataBean {
            private String title;
            private List<ContentListBean> contentList;

            public String getTitle() {
                return title;
            }

            public List<ContentListBean> getContentList() {
                return contentList;
            }

            public static class ContentListBean {
                /**
                 * The publish date stays a plain string; nothing here parses it into a date.
                 */
                private String publisDate;
                private String title;
                private String source;
                private String imgUrl;

                public String getPublisDate() {
                    return publisDate;
                }

                public String getTitle() {
                    return title;
                }

                public String getSource() {
                    return source;
                }

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
