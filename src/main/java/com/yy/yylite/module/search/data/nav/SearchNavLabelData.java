/*
 * Navigation payload holding a label and a from value, both set by the constructor.
 */
package com.yy.yylite.module.search.data.nav;

public class SearchNavLabelData {
    public String label;
    public String from;

    public SearchNavLabelData(String label, String from) {
        this.label = label;
        this.from = from;
    }
}
