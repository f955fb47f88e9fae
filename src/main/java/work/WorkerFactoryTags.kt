/*
 * Defines the WorkerFactory log tag, computed once through Logger.tagWithPrefix.
 */
package work

val TAG: String = Logger.tagWithPrefix("WorkerFactory")
