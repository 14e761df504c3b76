/*
 * Captures one stack trace element as a serializable frame. The constructor copies the method,
 * class, file name and line number, and toJson emits them under the keys function, module,
 * filename, abs_path, lineno and in_app.
 */
package io.privonor.core.net

import org.json.JSONObject

class StackFrame(stackTraceElement: StackTraceElement) : JsonSerializable {
    private val mMethodName: String
    private val mFullClassName: String
    private val mFileName: String?
    private val mAbsPath: String?
    private val mLineNumber: Int
    private val mInApp: Boolean

    init {
        mMethodName = stackTraceElement.methodName
        mFullClassName = stackTraceElement.className
        mFileName = stackTraceElement.fileName
        // abs_path is filled with the file name as well
        mAbsPath = stackTraceElement.fileName
        mLineNumber = stackTraceElement.lineNumber
        // in_app is true unless JsonConverter classifies the class name as belonging to another
        // process's package.
        mInApp = !JsonConverter.isOtherProcessPackage(mFullClassName)
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("function", mMethodName)
            .put("module", mFullClassName)
            .put("filename", mFileName)
            .put("abs_path", mAbsPath)
            .put("lineno", mLineNumber)
            .put("in_app", mInApp)
    }
}
