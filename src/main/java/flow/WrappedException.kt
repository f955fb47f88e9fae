package flow

import errors.ConversionException

/**
 * Wraps a nested exception under a new [message].
 */
class WrappedException(
    message: String,
    cause: Throwable?
) : ConversionException(message, cause)
