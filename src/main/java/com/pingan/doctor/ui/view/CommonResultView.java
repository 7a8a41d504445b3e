/*
 * Holds a fixed section title and a plain title-and-content holder with public fields and no
 * logic.
 */
package com.pingan.doctor.ui.view;

/**
 * 问诊结果：描述的条目，每条是标题和内容
 */
public class CommonResultView {
    public static final String TEXT_DATA_TITLE_CHIEF_DIAGNOSIS = "主要诊断";

    /**
     * 一条描述：标题和内容
     */
    public static class TextData {
        public String title;
        public String content;
    }
}
