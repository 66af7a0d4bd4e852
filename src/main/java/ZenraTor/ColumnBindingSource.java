package ZenraTor;

class ColumnBindingSource implements ValueSource {
	private NameSource nameSource;
	private ColumnBinding binding;
	private String defaultValue;
	private int index;

	public ColumnBindingSource(int index, NameSource nameSource, ColumnBinding binding, String defaultValue) {
		this.index = index;
		this.nameSource = nameSource;
		this.binding = binding;
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean isNull() {
		// Always false, and getValue always null: the value is read only as text through
		// getString.
		return false;
	}

	@Override
	public Object getValue(ResultSetReader scope, int index) throws Exception {
		return null;
	}

	@Override
	public String getString(ResultSetReader scope) throws Exception {
		// The name comes from the column binding's name; the index argument and defaultValue are
		// not used.
		return nameSource.resolve(binding.name);
	}

	@Override
	public ColumnDescriptor toColumnMetadata() throws Exception {
		// The same SQL type is used to compute the sizes and to build the definition; the parts
		// give length, precision and scale.
		ColumnSizing parts = new TypeInfoProvider().getSizing(JdbcTypeMapper.toJdbcType(binding.getType()), binding.size, null, null);
		// Catalog, schema and table names are empty and the name also serves as the label; the
		// column is nullable and unique, not key, not read-only.
		return new ColumnDescriptor(index, "", "", "", "", binding.name, binding.name, JdbcTypeMapper.toJdbcType(binding.getType()), parts.length, parts.precision, parts.scale, false, false, false, true, true, false, false,
				null, null, null);
	}
}
