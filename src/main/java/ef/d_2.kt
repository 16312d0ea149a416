package ef

import java.nio.charset.Charset

object d_2 {
    @JvmField
    val b: Charset = Charsets.UTF_8
}
