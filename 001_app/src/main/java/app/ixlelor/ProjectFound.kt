/*
 * Successful project-resolution result, holding the name returned by the lookup.
 */
package app.ixlelor

data class Ok(val projectName: String) : ResolveResult()
