#!/usr/bin/env bash
# Developer aid: compiles every source with javac into a scratch folder (not target/) and prints the
# errors of the files whose paths contain one of the given words (all errors with no word).
# Needs one `mvn generate-sources` and target/cp.txt from dependency:build-classpath first.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > "$out/files"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$out" -cp "target/classes:$(cat target/cp.txt)" @"$out/files" > "$out/log" 2>&1
if [ $# -eq 0 ]; then grep -E '\.java:[0-9]+: error' "$out/log" | wc -l; grep -A2 -E '\.java:[0-9]+: error' "$out/log" | head -400
else for w in "$@"; do grep -A2 -E "[^ ]*$w[^ ]*\.java:[0-9]+: error" "$out/log"; done; fi
rm -rf "$out"
