/*
 * Reads header lines until an empty line and builds Headers from them; every readLine call draws
 * down one shared length budget.
 */
package headers

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

internal class HeadersReader(
  private val source: BufferedSource
) {
  private var headerLimit = HEADER_LIMIT.toLong()

  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      val line = readLine()

      if (line.isEmpty()) break
      addHeaderLenient(result, line)
    }
    return result.build()
  }

  fun readLine(): String {
    // Throws if no line end appears within the remaining budget.
    val line = source.readUtf8LineStrict(headerLimit)
    headerLimit -= line.length.toLong()
    return line
  }

  companion object {
    private const val HEADER_LIMIT = 256 * 1024
  }
}
