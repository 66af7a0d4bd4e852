/*
 * Builds an equality test from a script tag's attributes. The constructor reads each attribute
 * into the inherited expression and action fields, and uses the case attribute to choose a
 * case-sensitive or case-insensitive comparison. It rejects the tag when attr or value is missing,
 * and error messages carry the name resolved through EQUALS_TAGS.
 */
package ZenraTor;

import java.util.Enumeration;

class AttributeComparison extends AbstractFunction2 {
	static final TagName EQUALS_TAGS = new TagName("equals", "rsb:equals", "api:equals", "arc:equals", "equal");
	private String name = null;

	@Override
	public String getName() {
		return this.name;
	}

	public AttributeComparison(TagNode element) throws ScriptException {
		this.element = element;
		this.name = EQUALS_TAGS.resolve(element);
		this.cachedResult = null;
		String caseValue = null;

		Enumeration attributes = this.element.attributes.elements();
		while (attributes.hasMoreElements()) {
			XmlAttribute attribute = (XmlAttribute) attributes.nextElement();
			String key = attribute.getName();
			String value = attribute.getValue();
			// Attribute names match ignoring case, so ATTR and attr both set the attribute
			// expression.
			if (key.equalsIgnoreCase("attr")) {
				this.attrExpr = new Expression(value, this.element);
			} else if (key.equalsIgnoreCase("action")) {
				this.action = value;
			} else if (key.equalsIgnoreCase("item")) {
				this.itemExpr = new Expression(value, this.element);
			} else if (key.equalsIgnoreCase("value")) {
				this.valueExpr = new Expression(value, this.element);
			} else {
				// Any name besides case fails here, so a misspelt attribute stops construction
				// instead of being ignored.
				if (!key.equalsIgnoreCase("case")) {
					throw new ScriptException(this.name, "Unknown attribute " + key + ".", this.element);
				}

				caseValue = value;
			}
		}

		String comparisonName = "equals";
		// Only ignore or insensitive, in any letter case, select equalsignorecase; an absent case
		// attribute or another value such as sensitive keeps equals.
		if (caseValue != null && (caseValue.equalsIgnoreCase("ignore") || caseValue.equalsIgnoreCase("insensitive"))) {
			comparisonName = "equalsignorecase";
		}

		this.comparisonName = comparisonName;
		// This check runs after the loop, so attribute order does not matter; item and action are
		// optional.
		if (this.attrExpr == null || this.valueExpr == null) {
			throw new ScriptException(this.name, "Attribute 'attr' and 'value' must be specified for " + this.name + ".", this.element);
		}
	}
}
