/*
 * Turns a throwable into the full text of its printed stack trace, including causes, so it can be
 * logged or reported as a string.
 */
package com.yy.yylite.module.metrics

import java.io.ByteArrayOutputStream
import java.io.PrintStream

class ExceptionUtils {


    companion object{

        // exception to String
        fun getThrowableMessage(throwable: Throwable): String{
            val outputStream = ByteArrayOutputStream()
            val printStream = PrintStream(outputStream)
            throwable.printStackTrace(printStream)
            return outputStream.toString()
        }
    }


}
