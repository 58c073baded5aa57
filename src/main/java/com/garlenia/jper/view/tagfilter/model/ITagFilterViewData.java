/*
 * Exposes the text shown on a tag-filter label and the value that label stands for.
 */
package com.garlenia.jper.view.tagfilter.model;

public interface ITagFilterViewData {
    String getTagFilterLabelViewText();
    String getTagFilterLabelViewValue();
}
