/*
 * Holds one entry's display name and checked flag; with no setters, ChangeLawyerDialog swaps in
 * new instances to change the selection.
 */
package com.norvevik.lawyeru.ui.dialog;

public class LawyerItem {

    private String name; // 律师名称
    private boolean checked; // 是否选中


    public LawyerItem(String name, boolean checked) {

        this.name = name;
        this.checked = checked;
    }

    public String getName() {

        return name;
    }


    public boolean isChecked() {
        return checked;
    }


}
