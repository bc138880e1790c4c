/*
 * Tests DatabaseSeeder subclasses against an in-memory H2 database. Before each test it is given a
 * SHOP table and an ITEM table that references it, and after each test all objects are dropped.
 * Each seeder gets the shared data source by overriding getDataSource, is given classpath data
 * sets with add, and loads them with execute.
 */
package app.dbsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.sql.DataSource;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * DBUnit seeders fill an in-memory H2 database from flat XML data sets. H2 in MySQL mode
 * runs the integrity switches of both seeders (H2's own and MySQL's).
 */
public class DatabaseSeederTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own data source object.
     */
    private final JdbcDataSource dataSource = new JdbcDataSource();
    private Connection db;

    @Before
    public void createSchema() throws Exception {
        // An H2 in-memory database lives only while a connection is open, so db keeps it alive for
        // the seeders' own connections.
        dataSource.setURL("jdbc:h2:mem:seed;MODE=MySQL");
        db = dataSource.getConnection();
        try (Statement st = db.createStatement()) {
            st.execute("CREATE TABLE SHOP (ID INT PRIMARY KEY, NAME VARCHAR(40))");
            // ITEM.SHOP_ID is a foreign key to SHOP, so items listed before their shop load only
            // while the seeder has integrity checks switched off.
            st.execute("CREATE TABLE ITEM (ID INT PRIMARY KEY, SHOP_ID INT REFERENCES SHOP(ID),"
                    + " NAME VARCHAR(40), SOLD BOOLEAN)");
        }
    }

    @After
    public void dropDatabase() throws Exception {
        // Dropping everything keeps the next test's CREATE TABLE statements from clashing.
        db.createStatement().execute("DROP ALL OBJECTS");
        db.close();
    }

    private DatabaseSeeder h2Seeder() {
        return new BooleanTypeDatabaseSeeder() {
            @Override
            public DataSource getDataSource() {
                return dataSource;
            }
        };
    }

    private int count(String table) throws Exception {
        // COUNT(*) always yields one row, so the result of next() is not checked.
        try (ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void seedersLoadRowsListedBeforeTheirParents() throws Exception {
        DatabaseSeeder mysqlSeeder = new ScriptDatabaseSeeder() {
            @Override
            public DataSource getDataSource() {
                return dataSource;
            }
        };
        // Both seeders load the same data set in turn into the same tables, and after each run the
        // checks expect the same single shop and two items.
        for (DatabaseSeeder seeder : new DatabaseSeeder[]{h2Seeder(), mysqlSeeder}) {
            seeder.add(new DatabaseSeeder.ClasspathDataSetEntry("app/dbsetup/shop.xml"));
            seeder.execute();

            assertEquals(1, count("SHOP"));
            try (ResultSet rs = db.createStatement().executeQuery("SELECT SOLD FROM ITEM ORDER BY ID")) {
                // The first item must read as sold and the second as not, so both seeders must
                // carry the data set's boolean values into the SOLD column.
                assertTrue(rs.next() && rs.getBoolean(1));
                assertTrue(rs.next() && !rs.getBoolean(1));
                assertFalse(rs.next());
            }
        }
    }

    @Test
    public void aFailingDataSetStopsTheRun() throws Exception {
        DatabaseSeeder seeder = h2Seeder();
        seeder.add(new DatabaseSeeder.ClasspathDataSetEntry("app/dbsetup/broken.xml"));
        seeder.add(new DatabaseSeeder.ClasspathDataSetEntry("app/dbsetup/shop.xml"));
        try {
            seeder.execute();
            fail();
        } catch (RuntimeException expected) {
        }
        // Neither table keeps any rows: the failing first data set must stop the run before the
        // second one is loaded.
        assertEquals(0, count("SHOP"));
        assertEquals(0, count("ITEM"));
    }
}
