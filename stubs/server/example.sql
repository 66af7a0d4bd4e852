CREATE TABLE customers (id INT, name VARCHAR(20), joined TIMESTAMP);
INSERT INTO customers VALUES (1, 'Ada', TIMESTAMP '2024-01-02 03:04:05'), (2, 'Grace', NULL);
