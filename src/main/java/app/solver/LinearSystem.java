package app.solver;

/**
 * The system the rows belong to.
 */
public class LinearSystem {
}
