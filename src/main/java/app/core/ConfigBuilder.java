package app.core;

/**
 * The row factory handed to solver rows (app.solver.BaseRow); the rows keep no use of it.
 */
public class ConfigBuilder {
}
