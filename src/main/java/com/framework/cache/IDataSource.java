/*
 * Declares Source, a source-retained annotation for data source types.
 */
package com.framework.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IDataSource {
  /**
   * 数据源类型
   */
  @Retention(RetentionPolicy.SOURCE) @interface Source {}
}
