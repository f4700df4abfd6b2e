/*
 * Data holder for one check result and its options. Both the outer class and the nested
 * OptionListBean are Serializable, so a whole Type with its option list can be put into an Intent
 * or Bundle extra.
 */
package com.almedex.materialtestsystem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One check result: its title, the server's problem id and the chosen option(s).
 */
public class Type implements Serializable {

    private String title;
    private String id;
    /**
     * Not initialised here: getOptionList returns null until setOptionList is called, and
     * MessAdapter reads its first element.
     */
    private List<OptionListBean> optionList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionListBean> optionList) {
        this.optionList = optionList;
    }

    public static class OptionListBean implements Serializable {

        private String id;
        private String name;
        /**
         * False marks the option as failed, and MessAdapter shows it in red. As a boolean field it
         * defaults to false, so an option whose status is never set counts as failed.
         */
        private boolean status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
