/*
 * Chains rewrite steps so each one sees the columns produced by the step before it. The combined
 * result is the last non-null result among the steps, or null when none set one.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;

class CompositeProcessor extends RewriteStep {
    private List<RewriteStep> processors = new ArrayList();

    public CompositeProcessor(RewriteStep rewriteStep, RewriteStep rewriteStep2) {
        this.processors.add(rewriteStep);
        this.processors.add(rewriteStep2);
    }

    @Override
    public void apply(RewriteContext rewriteContext) throws Exception {
        ColumnDescriptor[] columnDescriptorArr;
        if (this.processors == null) {
            return;
        }
        ColumnDescriptor[] columnDescriptorArr2 = null;
        // Steps get fresh contexts, so the caller's context is untouched until the final
        // assignment.
        RewriteContext rewriteContext2 = new RewriteContext(rewriteContext.source, rewriteContext.columns);
        for (RewriteStep step : this.processors) {
            step.apply(rewriteContext2);
            if (rewriteContext2.resultColumns != null) {
                columnDescriptorArr = rewriteContext2.resultColumns;
                rewriteContext2 = new RewriteContext(rewriteContext.source, columnDescriptorArr);
            } else {
                columnDescriptorArr = columnDescriptorArr2;
                rewriteContext2 = new RewriteContext(rewriteContext.source, rewriteContext2.columns);
            }
            columnDescriptorArr2 = columnDescriptorArr;
        }
        // Example: step one yields A and step two yields null; step two ran on A and the caller
        // receives A.
        rewriteContext.resultColumns = columnDescriptorArr2;
    }
}
