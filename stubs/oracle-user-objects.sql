-- Stand-in for Oracle's data dictionary, not Oracle itself: H2 in Oracle mode has no USER_OBJECTS,
-- which OracleTableOperator.dropTable and OracleTableMeta.isTableExist read. This view lists the
-- tables and views of the current schema under Oracle's column names.
-- IF NOT EXISTS: the H2 URL runs this for each new connection, and replacing the view while
-- another connection reads the schema fails in H2.
CREATE VIEW IF NOT EXISTS USER_OBJECTS AS
SELECT TABLE_NAME AS OBJECT_NAME, TABLE_TYPE AS OBJECT_TYPE
FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = CURRENT_SCHEMA;
