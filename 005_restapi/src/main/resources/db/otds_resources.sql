-- The directory-server resources this media server is registered as, with the key the directory
-- server gave each at activation (see OtdsServices).
CREATE TABLE IF NOT EXISTS otds_resources (
    ID           VARCHAR(255) NOT NULL PRIMARY KEY,
    RESOURCE_KEY VARBINARY(1024)
);
