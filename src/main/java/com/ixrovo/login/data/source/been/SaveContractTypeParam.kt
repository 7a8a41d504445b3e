/*
 * Request parameter holding a single office type, which stays zero until it is assigned.
 */
package com.ixrovo.login.data.source.been

/**
 * 保存合作方式
 */
class SaveContractTypeParam {
    var officeType = 0
}
