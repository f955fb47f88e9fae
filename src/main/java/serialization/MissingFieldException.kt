package serialization

/**
 * An exception that carries the names of fields that were missing.
 */
public class MissingFieldException(
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldException?
) : SerializationException(message, cause) {
}
