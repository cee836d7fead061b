package app.contract

import android.content.Context
import android.content.Intent
import app.result.SynchronousResult

abstract class ResultContract {


    // Result available without launching the intent; none by default.
    open fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? = null


    abstract fun createIntent(context: Context, input: Any?): Intent


    /**
     * intent may be null, so implementations must handle a result that carries no data.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

}
