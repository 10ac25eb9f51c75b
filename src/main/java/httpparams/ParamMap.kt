package httpparams

/** Query arguments built by chained puts (a null value leaves the key out). */
class ParamMap {
    val map = HashMap<String, String>()

    fun put(key: String, value: Any?): ParamMap {
        if (value != null) {
            map[key] = value.toString()
        }
        return this
    }
}

/** The arguments the block puts into a new ParamMap. */
fun paramMap(block: (ParamMap) -> ParamMap): HashMap<String, String> = block(ParamMap()).map
