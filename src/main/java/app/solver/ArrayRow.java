package app.solver;

/**
 * The terms of a row's definition: variable and coefficient by index.
 */
public interface ArrayRow {
    int getCurrentSize();

    SolverVariable getVariable(int index);

    float getValue(int index);
}
