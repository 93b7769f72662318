#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources. Copies src/main/java to target/main-src, leaving
# out the files that pom.xml's <excluded.sources> names (one "path  reason" a line, paths relative
# to src/main/java). kotlinc and javac both compile target/main-src, so one list serves both.
# It also puts the @GlideModule classes in target/kapt-src for kapt.
# usage: filter-sources.sh <basedir> <build dir> <exclusion list>
set -euo pipefail
BASE=$1; OUT=$2; LIST=${3:-}
DEST=$OUT/main-src
rm -rf "$DEST"; mkdir -p "$DEST"
cp -r "$BASE/src/main/java/." "$DEST/"
n=0
while read -r path _; do
  [ -n "$path" ] || continue
  case "$path" in \#*) continue ;; esac
  if [ -e "$DEST/$path" ]; then rm -f "$DEST/$path"; n=$((n + 1)); else echo "excluded.sources: no such file: $path" >&2; exit 1; fi
done <<< "$LIST"
echo "filter-sources: $n files left out of the build"
# kapt (glide's processor, which writes GlideApp) needs only the @GlideModule classes
rm -rf "$OUT/kapt-src"; mkdir -p "$OUT/kapt-src"
grep -rl --include='*.kt' '@GlideModule' "$DEST" | xargs -r cp -t "$OUT/kapt-src"
