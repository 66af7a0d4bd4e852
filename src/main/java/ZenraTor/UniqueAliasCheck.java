/*
 * Runs the unique-alias query check by walking the root subquery with an
 * InheritedAliasesCollector, which reports problems into the shared exceptions list.
 */
package ZenraTor;

import java.util.List;

final class UniqueAliasCheck extends QueryCheck
  {

  public UniqueAliasCheck( CheckOptions i_options,
                          List<Exception> exceptions )
    {
    super( CheckType.UniqueAlias, i_options, exceptions );
    }

  @Override
  protected void runCheck( QueryMetadata i_rootSubquery )
    {
    InheritedAliasesCollector collector;

    collector = new InheritedAliasesCollector( null, exceptions );
    // The cast requires the root to be a QueryDefinition, otherwise a ClassCastException is
    // thrown.
    collector.collect( (QueryDefinition) i_rootSubquery, options );
    }

  @Override
  protected boolean shouldRun( QueryMetadata i_rootSubquery )
    {
    return shouldRunByDefault( i_rootSubquery );
    }

  }
