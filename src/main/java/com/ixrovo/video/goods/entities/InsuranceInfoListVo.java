/*
 * Response holder for the insurance recommendation call: a list of products.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class InsuranceInfoListVo {
    public List<InsuranceInfoVo> recommendEntityList;
}
