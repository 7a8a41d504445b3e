/*
 * Groups a source-retention annotation used to mark values that identify an image's source.
 */
package com.pingan.papd.common.image.url;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SourceType {

    /**
     * 标识图片来源
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ProductSource {
    }
}
