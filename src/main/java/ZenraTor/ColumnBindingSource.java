package ZenraTor;

class ColumnBindingSource implements ValueSource {
	private NameSource nameSource;
	private ColumnBinding columnInfo;
	private String defaultValue;
	private int index;

	public ColumnBindingSource(int index, NameSource nameSource, ColumnBinding columnInfo, String defaultValue) {
		this.index = index;
		this.nameSource = nameSource;
		this.columnInfo = columnInfo;
		this.defaultValue = defaultValue;
	}

	@Override
	public boolean isNull() {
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
		return nameSource.resolve(columnInfo.name);
	}

	@Override
	public ColumnDescriptor toColumnMetadata() throws Exception {
		// The same SQL type is used to compute the sizes and to build the definition; the parts
		// give length, precision and scale.
		ColumnSizing parts = new TypeInfoProvider().getSizing(JdbcTypeMapper.toJdbcType(columnInfo.getType()), columnInfo.size, null, null);
		return new ColumnDescriptor(index, "", "", "", "", columnInfo.name, columnInfo.name, JdbcTypeMapper.toJdbcType(columnInfo.getType()), parts.length, parts.precision, parts.scale, false, false, false, true, true, false, false,
				null, null, null);
	}
}
