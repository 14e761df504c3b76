/*
 * Holder of domainUrl, domainTempName and a select flag, false by default.
 */
package com.ralredex.ebike.bean

class DomainEnvBean {
    var domainUrl: String = ""
    var domainTempName: String =""
    var select = false
}
