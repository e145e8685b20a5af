package state;

/**
 * Outcome of a load step.
 */
public enum Status {
    SUCCESS
}
