/*
 * Goal row of a linear solver that keeps its variables in an array sorted by ascending id.
 * addToGoal appends and re-sorts when the order breaks, and removeGoal shifts entries left.
 * initFromRow substitutes a row's definition into the goal, merging nine-level strength vectors
 * and dropping a variable whose strengths all cancel. pickPivot picks the non-avoided variable
 * whose strengths compare lowest, from level 8 down. The accessor's state is repointed at each
 * variable before it is read.
 */
package app.solver;

import app.core.ConfigBuilder;
import app.dispatch.DispatchHolder;

import java.util.Arrays;

public final class PriorityGoalRow extends BaseRow {
    /**
     * Only the first size entries are in use. The array must be non-null before the first
     * addToGoal, since its length is read there.
     */
    public SolverVariable[] variables;

    public DispatchHolder accessor;
    /**
     * Scratch copy used for sorting; it is regrown whenever variables grows.
     */
    public SolverVariable[] sortBuffer;
    public int size;

    public PriorityGoalRow(ConfigBuilder arrayrowfactory) {
        super(arrayrowfactory);
    }

    public final void addToGoal(SolverVariable variable) {
        int i = this.size;
        int count = i + 1;
        SolverVariable[] oldVariables = this.variables;
        // Growth by doubling; for example, length 4 with size 4 grows variables to 8 and
        // sortBuffer to 16.
        if (count > oldVariables.length) {
            this.variables = Arrays.copyOf(oldVariables, oldVariables.length * 2);
            this.sortBuffer = Arrays.copyOf(this.variables, this.variables.length * 2);
        }
        this.variables[this.size] = variable;
        this.size = this.size + 1;
        int i2 = this.size;
        // Only the newly appended element can break the order, so comparing it with its neighbour
        // is enough; for example, ids 2,5 followed by 3 sort to 2,3,5.
        if (i2 > 1) {
            SolverVariable[] goals = this.variables;
            if (goals[i2 - 2].id > variable.id) {
                // re-sort the goal variables through the buffer
                for (int i3 = 0; i3 < this.size; i3++) {
                    this.sortBuffer[i3] = this.variables[i3];
                }
                int i4 = this.size;
                Arrays.sort(this.sortBuffer, 0, i4, new VariableIdComparator(5));
                for (int i5 = 0; i5 < this.size; i5++) {
                    this.variables[i5] = this.sortBuffer[i5];
                }
            }
        }
        // Marks membership so that initFromRow merges into this variable instead of inserting it
        // again.
        variable.inGoal = true;
        variable.updateReferences(this);
    }

    public final void removeGoal(SolverVariable variable) {
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == variable) {
                // Shifts later entries left by one so the id order holds; only the first matching
                // entry is removed.
                while (i < this.size - 1) {
                    SolverVariable[] goals = this.variables;
                    int i2 = i + 1;
                    goals[i] = goals[i2];
                    i = i2;
                }
                this.size--;
                variable.inGoal = false;
                return;
            }
        }
    }

    @Override // app.solver.BaseRow
    public final void initFromRow(LinearSystem system, BaseRow row, boolean removeFromDefinition) {
        // A row without a defining variable contributes nothing.
        SolverVariable variable = row.variable;
        if (variable == null) {
            return;
        }
        float[] values = variable.values;
        ArrayRow definition = row.array;
        int currentSize = definition.getCurrentSize();
        for (int i = 0; i < currentSize; i++) {
            SolverVariable variableAdd = definition.getVariable(i);
            float value = definition.getValue(i);
            this.accessor.state = variableAdd;
            // For a variable already in the goal, the defined variable's strengths times the
            // coefficient are added to its own. For example, 2 plus 1 times -2 gives 0, and values
            // below 1e-4 in magnitude snap to 0. If every level cancels, the variable leaves the
            // goal.
            if (variableAdd.inGoal) {
                boolean applyToGoal = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] goalValues = ((SolverVariable) this.accessor.state).values;
                    goalValues[i2] = goalValues[i2] + (values[i2] * value);
                    if (Math.abs(((SolverVariable) this.accessor.state).values[i2]) < 1.0E-4f) {
                        ((SolverVariable) this.accessor.state).values[i2] = 0.0f;
                    } else {
                        applyToGoal = false;
                    }
                }
                if (applyToGoal) {
                    ((PriorityGoalRow) this.accessor.target).removeGoal((SolverVariable) this.accessor.state);
                }
            } else {
                // For a new variable, its strengths are overwritten with scaled copies rather than
                // added, and then it is inserted.
                for (int i3 = 0; i3 < 9; i3++) {
                    if (values[i3] != 0.0f) {
                        float val = values[i3] * value;
                        if (Math.abs(val) < 1.0E-4f) {
                            val = 0.0f;
                        }
                        ((SolverVariable) this.accessor.state).values[i3] = val;
                    } else {
                        ((SolverVariable) this.accessor.state).values[i3] = 0.0f;
                    }
                }
                addToGoal(variableAdd);
            }
            // The constant gains row.constant times each coefficient; for example, coefficients 1,
            // 2 and -1 with a row constant of 4 add 8.
            float previous = this.constant;
            float rowConstant = row.constant;
            this.constant = previous + (rowConstant * value);
        }
        // The substituted variable itself leaves the goal.
        removeGoal(variable);
    }

    @Override // app.solver.BaseRow
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override // app.solver.BaseRow
    public final SolverVariable pickPivot(boolean[] avoid) {
        // -1 means no candidate yet; if nothing qualifies it stays -1 and the method returns null.
        int tmpIndex = -1;
        for (int i = 0; i < this.size; i++) {
            SolverVariable candidate = this.variables[i];
            // avoid is indexed by variable id, so it must be longer than the largest id in the
            // goal.
            if (!avoid[candidate.id]) {
                this.accessor.state = candidate;
                boolean current = false;
                boolean beta = tmpIndex == -1;
                if (beta) {
                    // first candidate: its highest non-zero strength must be negative
                    int j = 8;
                    while (j >= 0) {
                        float amount = ((SolverVariable) this.accessor.state).values[j];
                        if (amount > 0.0f) {
                            break;
                        }
                        if (amount < 0.0f) {
                            current = true;
                            break;
                        }
                        j--;
                    }
                    if (current) {
                        tmpIndex = i;
                    }
                } else {
                    // later candidates: compare strengths from the highest level down
                    int j2 = 8;
                    SolverVariable tmp = this.variables[tmpIndex];
                    while (j2 >= 0) {
                        float amt = tmp.values[j2];
                        float amount2 = ((SolverVariable) this.accessor.state).values[j2];
                        if (amount2 == amt) {
                            j2--;
                        } else {
                            // At the highest level where the strengths differ, the smaller one
                            // wins. For example, with level 8 equal and level 7 at -2 against -1,
                            // the candidate is chosen. Full ties keep the earlier entry.
                            current = amount2 < amt;
                            break;
                        }
                    }
                    if (current) {
                        tmpIndex = i;
                    }
                }
            }
        }
        if (tmpIndex == -1) {
            return null;
        }
        return this.variables[tmpIndex];
    }

    @Override
    public final String toString() {
        String str = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            this.accessor.state = this.variables[i];
            str = str + this.accessor + " ";
        }
        return str;
    }
}
