/*
 * Contract for scope types: each exposes one string value.
 */
package app.auth

interface ScopeDefinition {
    val value: String
}
