/*
 * Fieldless ResolveResult case: every ProjectNotFound equals any other, all share one constant
 * hash, and toString always returns the same fixed text.
 */
package app.ixlelor;

public final class ProjectNotFound extends ResolveResult
{
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ProjectNotFound)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1933327301;
    }

    @Override
    public final String toString() {
        return "ProjectNotFound(projectId=00000000-0000-0000-0000-000000000000)";
    }
}
