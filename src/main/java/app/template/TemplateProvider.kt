/*
 * Looks up templates by id. requireTemplate turns a missing template into a TemplateException with
 * MISSING_TEMPLATE, a message naming the id, the JSON wrapped in a JsonWrapper, and a summary from
 * CommonUtils.summarize.
 */
package app.template

import app.format.CommonUtils
import json.JsonWrapper
import org.json.JSONException
import org.json.JSONObject
import parsing.ErrorCode
import parsing.Template
import parsing.TemplateException

interface TemplateProvider {
    operator fun get(templateId: String): Template?

    @Throws(JSONException::class)
    fun requireTemplate(templateId: String, json: JSONObject): Template {
        val template = get(templateId)
        // Any id, including an empty one, follows the same lookup, and a null result always throws
        // instead of returning.
        if (template == null) {
            throw TemplateException(
                ErrorCode.MISSING_TEMPLATE,
                "Template '$templateId' is missing!",
                null,
                JsonWrapper(json),
                CommonUtils.summarize(json)
            )
        }
        return template
    }
}
